/*
 * A result whose info is a ResultListChildBean of T, the shape that ListHelper expects.
 */
package com.galnerex.weijing.net;

public class ResultListBean<T> extends ResultBean<ResultListChildBean<T>> {
}
