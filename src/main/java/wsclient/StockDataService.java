/*
 * Sends one ArchiveStockData call to the endpoint set in the constructor and blocks until the
 * reply is parsed into a StockOutCome.
 */
package wsclient;

import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.WSHelper;

import org.w3c.dom.Element;

public class StockDataService extends Soap12WebService{

    public StockDataService(){
        setUrl("/StockDataService.asmx");
    }

    /**
     * The StockData argument is named salesdataObj, and it is sent as a child element with that
     * same name.
     */
    public StockOutCome ArchiveStockData(  String user ,  String password ,  StockData salesdataObj ) throws Exception{
        SoapRequest req = buildSoapRequest( "ArchiveStockData" , "http://tempuri.org/","http://tempuri.org/ArchiveStockData" , null );
        Element request =  req.method ;
        addParameter( request, "user", user);
        addParameter( request, "password", password);
        WSHelper.addChildNode(request, "salesdataObj", null, salesdataObj );
        SoapResponse sr = getSoapResponse(req);
        // The first child of the first child of the response body is taken as the result element,
        // and StockOutCome.loadFrom parses it.
        Element response = (Element) sr.body.getFirstChild().getFirstChild();
        return StockOutCome.loadFrom(response);
    }

}
