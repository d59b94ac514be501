package com.valrovel.cn.util;

import java.util.LinkedHashMap;

/**
 * The parameters of one presenter request, in the order they were added. A fresh instance per
 * request (see MyPresenter), handed to {@code HttpRequest}.
 */
public class PublicHttpParams extends LinkedHashMap<String, Object> {
}
