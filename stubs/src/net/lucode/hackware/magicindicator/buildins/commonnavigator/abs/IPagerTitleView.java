/*
 * Stand-in for MagicIndicator's tab title contract, written for this project: the navigator tells each
 * title whether its page is the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
