package app.func;

import app.core.FunctionBase;

/**
 * 单参数回调
 */
public interface Func1<T> extends FunctionBase {

    /**
     * 单参数且有返回值
     */
    T invoke(Object a1);
}
