/*
 * Builds a RetrieveVersion request from seven string arguments, sends it with getSoapResponse and
 * parses the reply into a RetrieveVersionResponse. Any failure propagates to the caller as an
 * exception.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class GetCurrentVersionService extends Soap12WebService {
    
    public GetCurrentVersionService() {
        setUrl("/GetCurrentVersionService.asmx");
    }
    


public RetrieveVersionResponse RetrieveVersion(String userName, String password, String VersionNo, String CapturedDate, String CapturedTime, String Location, String IMEI) throws Exception {
        SoapRequest req= buildSoapRequest("RetrieveVersion", "http://tempuri.org/",
                             "http://tempuri.org/RetrieveVersion",
                             null);
        Element request=req.method;
        // GetCurrentVersionServiceAsync adds the same parameters in the same order, so change the
        // two together.
        addParameter(request,"userName",userName);
        addParameter(request,"password",password);
        addParameter(request,"VersionNo",VersionNo);
        addParameter(request,"CapturedDate",CapturedDate);
        addParameter(request,"CapturedTime",CapturedTime);
        addParameter(request,"Location",Location);
        addParameter(request,"IMEI",IMEI);
        
        SoapResponse sr = getSoapResponse(req);
        // Unlike CreateAccount, the result element is taken one level under the body. An empty
        // body gives null, and RetrieveVersionResponse.loadFrom is then called with null.
        Element response = (Element)sr.body.getFirstChild();
        return RetrieveVersionResponse.loadFrom(response);
        
    }
}
