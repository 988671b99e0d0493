/*
 * Stand-in for cn.addapp android-pickers' entity.City (not served by Maven Central).
 */
package cn.addapp.pickers.entity;

public class City extends Area {
}
