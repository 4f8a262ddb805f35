// Stand-in for RxHttp, which no registry serves: a function from T to R.
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t);
}
