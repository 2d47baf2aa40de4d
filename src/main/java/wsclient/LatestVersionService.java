/*
 * Builds a GetVersionList request from eight arguments, sends it with getSoapResponse and parses
 * the reply into a GetVersionListResponse. Any failure propagates to the caller as an exception.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;

import org.w3c.dom.Element;

public class LatestVersionService extends Soap12WebService {
    
    public LatestVersionService() {
        setUrl("/LatestVersionService.asmx");
    }


public GetVersionListResponse GetVersionList(String userName, String password, Integer CurrenVersionNo, String IMEIno, String AppVersion, String CapturedDate, String CapturedTime, String Location) throws Exception {
        SoapRequest req= buildSoapRequest("GetVersionList", "http://tempuri.org/",
                             "http://tempuri.org/GetVersionList",
                             null);
        Element request=req.method;
        addParameter(request,"userName",userName);
        addParameter(request,"password",password);
        // CurrenVersionNo is the only Integer parameter; the rest are strings.
        // LatestVersionServiceAsync adds the same parameters in the same order.
        addParameter(request,"CurrenVersionNo",CurrenVersionNo);
        addParameter(request,"IMEIno",IMEIno);
        addParameter(request,"AppVersion",AppVersion);
        addParameter(request,"CapturedDate",CapturedDate);
        addParameter(request,"CapturedTime",CapturedTime);
        addParameter(request,"Location",Location);
        
        SoapResponse sr = getSoapResponse(req);
        // The response element is read one level under the body. An empty body gives null, and
        // GetVersionListResponse.loadFrom then returns null instead of failing.
        Element response = (Element)sr.body.getFirstChild();
        return GetVersionListResponse.loadFrom(response);
        
    }
}
