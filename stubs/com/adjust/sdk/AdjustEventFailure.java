// Stand-in for the Adjust SDK's event failure data (no server here sends any).
package com.adjust.sdk;

public class AdjustEventFailure {
}
