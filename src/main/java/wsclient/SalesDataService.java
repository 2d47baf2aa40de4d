/*
 * Sends one ArchiveSalesData call to the endpoint set in the constructor and blocks until the
 * reply is parsed into a salesOutCome.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.WSHelper;

import org.w3c.dom.Element;

public class SalesDataService extends Soap12WebService{

    public SalesDataService(){
        setUrl("/SalesDataService.asmx");
    }

    public salesOutCome ArchiveSalesData(  String user ,  String password ,  SalesData salesdataObj ) throws Exception{
        // The request is built from the method name, the namespace and the action string. The user
        // and password values and the SalesData object then become child elements of req.method.
        SoapRequest req = buildSoapRequest( "ArchiveSalesData" , "http://tempuri.org/","http://tempuri.org/ArchiveSalesData" , null );
        Element request =  req.method ;
        addParameter( request, "user", user);
        addParameter( request, "password", password);
        WSHelper.addChildNode(request, "salesdataObj", null, salesdataObj );
        SoapResponse sr = getSoapResponse(req);
        // The result element is taken as the first child of the first child of the response body,
        // and salesOutCome.loadFrom parses it.
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return salesOutCome.loadFrom(response);
    }

}
