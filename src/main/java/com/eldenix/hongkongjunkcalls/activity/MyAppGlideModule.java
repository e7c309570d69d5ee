/*
 * Sets Glide's loader at app startup so that images requested by URL are downloaded by the client
 * that HttpClientProvider returns.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import network.HttpClientProvider;

// Routes Glide's URL loading through the shared OkHttp client.
@com.bumptech.glide.annotation.GlideModule
public class MyAppGlideModule extends AppGlideModule {

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		// replace removes Glide's default loaders for the GlideUrl-to-InputStream pair, so this
		// factory becomes the only way such a model is fetched.
		registry.replace(GlideUrl.class, InputStream.class,
				new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
	}
}
