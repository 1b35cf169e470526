package com.teltavia.basecomponet.entity;

/**
 * 栏目信息（外壳接口 ShellService 的参数）
 */
public class ColumnsInfo {
}
