package stubserver;

/**
 * The shared core's server: the server root of cn.welravia.config.BaseConfig (www.icity-api.example,
 * port 8081; stubs/hosts points it here). Its home URL (/icity/service?serviceType=...) carries every
 * part's service codes (StubServer.service); a code that no part serves is answered as the server
 * answers an unknown service: status "-1" with a description.
 */
public final class CoreHandler {

	public static final String HOST = "www.icity-api.example";

	private CoreHandler() {
	}

	public static void register(StubServer s) {
		s.listen(8081);
		s.route(HOST, "/icity/service", req -> StubServer.Response.json("{\"status\":\"-1\",\"desc\":\"unknown serviceType: "
				+ String.valueOf(req.param("serviceType")).replaceAll("[^\\w-]", "") + "\"}"));
	}
}
