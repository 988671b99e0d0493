/*
 * Stand-in for cn.addapp android-pickers' entity.County (not served by Maven Central).
 */
package cn.addapp.pickers.entity;

public class County extends Area {
}
