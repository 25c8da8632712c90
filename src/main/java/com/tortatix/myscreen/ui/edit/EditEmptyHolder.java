/*
 * An empty public final class with no fields or methods.
 */
package com.tortatix.myscreen.ui.edit;

public final class EditEmptyHolder {}
