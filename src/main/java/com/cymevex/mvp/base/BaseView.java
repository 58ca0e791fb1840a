package com.cymevex.mvp.base;

/**
 * MVP View base interface
 */

public interface BaseView {

}
