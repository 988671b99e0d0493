package com.pelretra.custom_view;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;

/**
 * Password input contract. Its listener type comes from GridPasswordView, so implementers depend
 * on that library.
 */
public interface PasswordView2 {

    /**
     * setPasswordVisibility 设置密码是否可见
     *
     * @param visible true - 可见；false - 不可见
     */
    public abstract void setPasswordVisibility(boolean visible);

    /**
     * setPasswordType 设置密码类型
     *
     * @param passwordType 密码类型
     */
    public abstract void setPasswordType(PasswordType passwordType);

    /**
     * hideKeyboard 隐藏键盘
     */
    public abstract void hideKeyboard();

    /**
     * Set a password
     *
     * @param password 密码
     */
    public abstract void setPassword(String password);

    /**
     * Clear the password
     */
    public abstract void clearPassword();

    /**
     * Listen changing event of password.
     */
    public abstract void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
    /**
     * getPassWord
     * @return TextString of password
     */
    public abstract String getPassWord();

}
