// Stand-in for the page reader library, which no registry serves: the request an adapter may describe
// for a chapter. The reader downloads through Adapter.downLoad, so nothing reads it.
package com.glong.reader.util;

public class Request {
}
