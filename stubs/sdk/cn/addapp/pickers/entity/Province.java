/*
 * Stand-in for cn.addapp android-pickers' entity.Province (not served by Maven Central).
 */
package cn.addapp.pickers.entity;

public class Province extends Area {
}
