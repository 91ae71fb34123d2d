package com.galnerex.weijing.net;

import com.solrebex.toolslibrary.net.bean.BasicListResultProvider;

import java.util.List;

/**
 * One page of T, as indexContent answers it in data: {"list": [...]}.
 */
public class ResultListChildBean<T> implements BasicListResultProvider<T> {
    private List<T> list;

    @Override
    public List<T> getList() {
        return list;
    }
}
