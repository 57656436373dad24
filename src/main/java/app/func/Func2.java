/*
 * Callback taking two untyped arguments and returning a T.
 */
package app.func;

import kotlin.Function;

/**
 * 两参数且有返回值的回调
 *
 * @see Func1
 */
public interface Func2<T> extends Function {
    T invoke(Object a1, Object a2);
}
