package com.eldenix.hongkongjunkcalls.activity;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import h2.a_2;

import java.io.InputStream;

import network.HttpClientProvider;

// Routes Glide's URL loading through the shared OkHttp client.
public class MyAppGlideModule extends a_2 {

	/**
	 * The OkHttp client is fetched once, here at registration, so every GlideUrl load uses the
	 * client HttpClientProvider returned then.
	 */
	@Override
	public void a(Context context, Glide glide, Registry registry) {
		registry.b(GlideUrl.class, InputStream.class,
				new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
	}
}
