/*
 * Callback reporting that the item at a position was ticked or unticked.
 */
package com.ralvadex.dm.lib;

public interface ToggleListener
{
    public void toggle(int position, boolean isTicked);
}
