/*
 * Callback counterpart of LatestVersionService, using the same path. GetVersionList wraps its
 * arguments in a GetVersionListRequest and calls executeAsync. executeRequest builds the same
 * call, parses the reply and stores it in __result. GetVersionListResultHandler.onServiceResult
 * then casts that value and hands it to onResult.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class LatestVersionServiceAsync extends Soap12WebService {
    
    public LatestVersionServiceAsync() {
        setUrl("/LatestVersionService.asmx");
    }
    
    /**
     * Nothing is returned; the parsed list reaches the caller only through the handler passed
     * here.
     */
    public void GetVersionList(String userName, String password, Integer CurrenVersionNo, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location, GetVersionListResultHandler handler) {
        GetVersionListRequest r = new GetVersionListRequest(userName, password, CurrenVersionNo, IMEIno, AppVersion, CapturedDate, CapturedTime, Location, handler);
        r.executeAsync();
    }
    
    /**
     * Keeps its own copy of every argument, including the Integer CurrenVersionNo, so
     * executeRequest does not depend on the caller's parameters.
     */
    class GetVersionListRequest extends ServiceRequest {
        String userName;
        String password;
        Integer CurrenVersionNo;
        String IMEIno;
        String AppVersion;
        String CapturedDate;
        String CapturedTime;
        String Location;
        
        GetVersionListRequest(String userName, String password, Integer CurrenVersionNo, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location, GetVersionListResultHandler handler) {
            super(handler);
            this.userName = userName;
            this.password = password;
            this.CurrenVersionNo = CurrenVersionNo;
            this.IMEIno = IMEIno;
            this.AppVersion = AppVersion;
            this.CapturedDate = CapturedDate;
            this.CapturedTime = CapturedTime;
            this.Location = Location;
        }
        
        /**
         * Mirrors LatestVersionService.GetVersionList; keep the operation name, parameter order
         * and response descent the same in both.
         */
        public void executeRequest() throws Exception {
            SoapRequest req= buildSoapRequest("GetVersionList", "http://tempuri.org/",
                    "http://tempuri.org/GetVersionList",
                    null);
            Element request=req.method;
            addParameter(request,"userName",userName);
            addParameter(request,"password",password);
            addParameter(request,"CurrenVersionNo",CurrenVersionNo);
            addParameter(request,"IMEIno",IMEIno);
            addParameter(request,"AppVersion",AppVersion);
            addParameter(request,"CapturedDate",CapturedDate);
            addParameter(request,"CapturedTime",CapturedTime);
            addParameter(request,"Location",Location);
            
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element)sr.body.getFirstChild();
            // An empty body gives a null element, so __result becomes null rather than a
            // GetVersionListResponse.
            __result = GetVersionListResponse.loadFrom(response);
        }
    }
    
    /**
     * Inner, non-static class, so it is created through a service instance, for example
     * service.new GetVersionListResultHandler() { ... }.
     */
    public class GetVersionListResultHandler extends ResultHandler {
        /**
         * Final, so subclasses override onResult instead. A null __result is passed on as null;
         * any other type throws ClassCastException.
         */
        protected final void onServiceResult() {
            onResult((GetVersionListResponse)__result);
        }
        
        /**
         * Does nothing unless overridden, so the result is dropped by a plain handler.
         */
        protected void onResult(GetVersionListResponse result) {
        }
        
    }
}
