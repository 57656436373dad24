package app.func;

import app.core.FunctionBase;

/**
 * 函数类型标记接口
 */
public interface ObjectAction extends FunctionBase {
}
