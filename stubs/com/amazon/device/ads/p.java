// Stand-in for the ad SDK's listener (com.amazon.device.ads.p), which no registry serves:
// a() on a load, a(j) on a failure; b() and c() are never called here.
package com.amazon.device.ads;

public interface p {
	void a();

	void a(j error);

	void b();

	void c();
}
