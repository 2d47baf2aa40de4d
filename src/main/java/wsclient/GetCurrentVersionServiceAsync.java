/*
 * Callback counterpart of GetCurrentVersionService, using the same path. RetrieveVersion captures
 * its arguments in a RetrieveVersionRequest and starts it with executeAsync. executeRequest builds
 * the identical call, parses the reply and stores it in __result. The handler's onServiceResult
 * casts that value and passes it to onResult.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class GetCurrentVersionServiceAsync extends Soap12WebService {
    
    public GetCurrentVersionServiceAsync() {
        setUrl("/GetCurrentVersionService.asmx");
    }
    
    /**
     * Returns nothing; the parsed version response is delivered only through the handler.
     */
    public void RetrieveVersion(String userName, String password, String VersionNo, String CapturedDate, String CapturedTime, String Location, String IMEI, RetrieveVersionResultHandler handler) {
        RetrieveVersionRequest r = new RetrieveVersionRequest(userName, password, VersionNo, CapturedDate, CapturedTime, Location, IMEI, handler);
        r.executeAsync();
    }
    
    /**
     * Holds copies of the arguments, so executeRequest builds the call from its own fields and not
     * from RetrieveVersion's parameters.
     */
    class RetrieveVersionRequest extends ServiceRequest {
        String userName;
        String password;
        String VersionNo;
        String CapturedDate;
        String CapturedTime;
        String Location;
        String IMEI;
        
        RetrieveVersionRequest(String userName, String password, String VersionNo, String CapturedDate, String CapturedTime, String Location, String IMEI, RetrieveVersionResultHandler handler) {
            super(handler);
            this.userName = userName;
            this.password = password;
            this.VersionNo = VersionNo;
            this.CapturedDate = CapturedDate;
            this.CapturedTime = CapturedTime;
            this.Location = Location;
            this.IMEI = IMEI;
        }
        
        public void executeRequest() throws Exception {
            SoapRequest req= buildSoapRequest("RetrieveVersion", "http://tempuri.org/",
                    "http://tempuri.org/RetrieveVersion",
                    null);
            Element request=req.method;
            addParameter(request,"userName",userName);
            addParameter(request,"password",password);
            addParameter(request,"VersionNo",VersionNo);
            addParameter(request,"CapturedDate",CapturedDate);
            addParameter(request,"CapturedTime",CapturedTime);
            addParameter(request,"Location",Location);
            addParameter(request,"IMEI",IMEI);
            
            SoapResponse sr = getSoapResponse(req);
            // One level under the body, matching the blocking variant; change both if the response
            // shape changes.
            Element response = (Element)sr.body.getFirstChild();
            __result = RetrieveVersionResponse.loadFrom(response);
        }
    }
    
    /**
     * Inner, non-static class: create it through an enclosing service instance, for example
     * service.new RetrieveVersionResultHandler() { ... }, and override onResult.
     */
    public class RetrieveVersionResultHandler extends ResultHandler {
        /**
         * Final; a null __result is passed on as null, while anything other than a
         * RetrieveVersionResponse throws ClassCastException.
         */
        protected final void onServiceResult() {
            onResult((RetrieveVersionResponse)__result);
        }
        
        protected void onResult(RetrieveVersionResponse result) {
        }
        
    }
}
