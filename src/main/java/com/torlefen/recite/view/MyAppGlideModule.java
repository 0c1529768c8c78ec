/*
 * Empty subclass of Glide's AppGlideModule that adds no options or components.
 */
package com.torlefen.recite.view;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
