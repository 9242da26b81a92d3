// Stand-in for the TakePhoto photo library (no registry serves it): a small working replacement.
package org.devio.takephoto.compress;

/** Compression settings; only a parameter type here, nothing compresses. */
public class CompressConfig {
}
