/*
 * Holds one view reference between attch and detach; getView returns null before attaching and
 * after detaching.
 */
package com.nd.bookreview.activity.base;

public class BasePresenter<T> {
    private T mView;

    public BasePresenter() {
    }
    public void attch(T v){
        this.mView = v;
    }
    public T getView(){
        return mView;
    }
    public void detach(){
        this.mView =null;
    }
}
