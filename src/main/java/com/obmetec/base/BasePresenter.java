package com.obmetec.base;

/**
 * @ 类 名: BasePresenter
 * @ 功能描述:
 * <p>
 * 1、 View层主要做View的展示，不该处理任何业务逻辑和控制逻辑。
 *      Model层完全充当Bean的功能。
 *      原有的View中的业务处理完全移动到了Presenter中
 *2、 Presenter层做为连接View层和Model层的纽带，起到控制作用，同时两者并不了解彼此, 这样大大的减低了耦合性。
 *
 * {@link BaseView} 负责视图交互操作
 * {@link BasePresenter} 负责数据交互操作
 * View和Presenter之间是通过接口进行交互
 */


public class BasePresenter<V extends BaseView> {
    protected V mView;
    /**
     * The view is kept until detachView, so async callbacks should check isViewAttached before
     * using mView.
     */
    public void attachView(V view){
        mView=view;
    }
     /**
      * Package-private, so only classes in this package can detach.
      */
     void detachView(){
        mView=null;
    }
    protected boolean isViewAttached() {
        return mView != null;
    }
}
