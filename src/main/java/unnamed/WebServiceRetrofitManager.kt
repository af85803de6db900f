package unnamed

/** The document classes' name for the web API. */
typealias WebServiceRetrofitManager = RemoteMeetingApi
