// Stand-in for the Adjust SDK's event success data (no server here sends any).
package com.adjust.sdk;

public class AdjustEventSuccess {
}
