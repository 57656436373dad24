package app.func;

import kotlin.Function;

/**
 * 函数类型标记接口
 */
public interface ObjectAction extends Function {
}
