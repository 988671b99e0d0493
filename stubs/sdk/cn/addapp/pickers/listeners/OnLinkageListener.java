/*
 * Stand-in for cn.addapp android-pickers' OnLinkageListener (not served by Maven Central): receives
 * the province, city and county picked.
 */
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {

    void onAddressPicked(Province province, City city, County county);
}
