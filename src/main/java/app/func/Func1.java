package app.func;

import kotlin.Function;

/**
 * 单参数回调
 */
public interface Func1<T> extends Function {

    /**
     * 单参数且有返回值
     */
    T invoke(Object a1);
}
