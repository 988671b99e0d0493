/*
 * Stand-in for GridPasswordView's PasswordView interface (com.jungly.gridpasswordview, not served by
 * Maven Central).
 */
package com.jungly.gridpasswordview;

public interface PasswordView {

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    void setPasswordType(PasswordType passwordType);

    void clearPassword();

    void setPassword(String password);

    String getPassWord();

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
