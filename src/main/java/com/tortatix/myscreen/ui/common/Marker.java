/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.tortatix.myscreen.ui.common;

public interface Marker
{
}
