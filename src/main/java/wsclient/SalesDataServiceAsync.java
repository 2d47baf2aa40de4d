/*
 * Makes the ArchiveSalesData call without blocking the caller. The public method wraps the
 * arguments and handler in an ArchiveSalesDataRequest and starts it with executeAsync. That
 * request builds and sends the same call as SalesDataService, storing the parsed salesOutCome in
 * __result. Callers receive results by subclassing ArchiveSalesDataResultHandler and overriding
 * onResult.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.WSHelper;

import org.w3c.dom.Element;

public class SalesDataServiceAsync extends Soap12WebService{

    public SalesDataServiceAsync(){
        setUrl("/SalesDataService.asmx");
    }

    /**
     * Returns right after starting the request, so any result is reported through the handler
     * rather than returned.
     */
    public void ArchiveSalesData( String user, String password, SalesData salesdataObj, ArchiveSalesDataResultHandler handler ){
        ArchiveSalesDataRequest r = new ArchiveSalesDataRequest( user, password, salesdataObj, handler );
        r.executeAsync();
    }

    /**
     * This is a non-static inner class, so buildSoapRequest, addParameter and getSoapResponse run
     * on the enclosing service instance and use its URL.
     */
    class ArchiveSalesDataRequest extends ServiceRequest{
        String user;
        String password;
        SalesData salesdataObj;
        ArchiveSalesDataRequest( String user, String password, SalesData salesdataObj, ArchiveSalesDataResultHandler handler ){
            super(handler);
            this.user = user;
            this.password = password;
            this.salesdataObj = salesdataObj;
        }
        public void executeRequest() throws Exception{
            SoapRequest req = buildSoapRequest( "ArchiveSalesData" , "http://tempuri.org/","http://tempuri.org/ArchiveSalesData" , null );
            Element request =  req.method ;
            addParameter( request, "user", user);
            addParameter( request, "password", password);
            WSHelper.addChildNode(request, "salesdataObj", null, salesdataObj );
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            this.__result = salesOutCome.loadFrom(response);
        }
    }


    /**
     * Because this is a public inner class, creating one needs an enclosing SalesDataServiceAsync
     * instance. onServiceResult is final and casts __result to salesOutCome, so subclasses
     * override only the empty onResult.
     */
    public class ArchiveSalesDataResultHandler extends ResultHandler{
        protected final void onServiceResult(){
            onResult((salesOutCome)this.__result);
        }
        protected void onResult( salesOutCome result ){
            
        }
    }


}
