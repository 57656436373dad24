package app.func;

import kotlin.Function;

/**
 * 无参数回调
 */
public interface Func0<T> extends Function {

    /**
     * 无参数且有返回值
     */
    T invoke();
}
