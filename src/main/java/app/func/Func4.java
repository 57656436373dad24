/*
 * Callback taking four untyped arguments and returning a T.
 */
package app.func;

import kotlin.Function;

/**
 * 四参数且有返回值的回调
 */
public interface Func4<T> extends Function {
    T invoke(Object a1, Object a2, Object a3, Object a4);
}
