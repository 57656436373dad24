package app.func;

import app.core.FunctionBase;

/**
 * 无参数回调
 */
public interface Func0<T> extends FunctionBase {

    /**
     * 无参数且有返回值
     */
    T invoke();
}
