package com.ralvadex.dm.lib;

import static org.junit.Assert.fail;

import com.ralvadex.dm.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Starts the stand-in server and waits for background work to reach the main thread. */
public class TestSupport
{
	public static void startServer() throws Exception
	{
		StubServer.start();
	}

	public static void await(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (true)
		{
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				fail("condition not met in 5 s");
			}
			Thread.sleep(20);
		}
	}
}
