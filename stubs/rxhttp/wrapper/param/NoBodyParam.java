// Stand-in for RxHttp, which no registry serves: the parameters of a GET request.
package rxhttp.wrapper.param;

public class NoBodyParam extends Param<NoBodyParam> {
    public NoBodyParam(String url) {
        super(url);
    }
}
