/*
 * Stand-in for GridPasswordView's PasswordType (com.jungly.gridpasswordview, not served by Maven
 * Central): which characters the PIN cells accept and whether they show as typed.
 */
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
