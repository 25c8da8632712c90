/*
 * An empty package-private final class with no fields or methods.
 */
package com.tortatix.myscreen.ui.edit;

final class EditPlaceholder {}
