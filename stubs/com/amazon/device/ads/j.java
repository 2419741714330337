// Stand-in for the ad SDK's load error (com.amazon.device.ads.j), which no registry serves.
package com.amazon.device.ads;

public final class j {
}
