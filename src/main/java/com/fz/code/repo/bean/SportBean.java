package com.fz.code.repo.bean;

/**
 * The API envelope with its payload typed by the caller. data is null when the server sends none.
 */
public class SportBean<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }
}
