/*
 * Contract for a view that shows progress and is told the outcome of loading a user.
 */
package com.lorlaren.traffic.listener;

import com.lorlaren.traffic.bean.User;

public interface LogView {

    void showProgressDialog();

    void onLoadSuccessful(User user);

    void onLoadFailed(String msg);

    void onEditTextError(String msg);
}
