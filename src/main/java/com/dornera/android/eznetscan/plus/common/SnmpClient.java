package com.dornera.android.eznetscan.plus.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.AbstractTransportMapping;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * SNMP Client
 *
 */
public class SnmpClient {

    /**
     * SNMP Protocol Version
     */
    private int version = 1;
    
    /**
     * SNMP Transport Type. UDP or TCP
     */
    private String transport = "UDP";
    
    /**
     * SNMP Port Number. Defaults to 161
     */
    private int port = 161;
    
    /**
     * Timeout. In Milli Seconds
     */
    private int timeout = 3 * 1000;
    
    /**
     * Logger
     */
    private LogAdapter logger = LogFactory.getLogger(SnmpClient.class);
    
    /**
     * Target Host Address
     */
    private String host = null; 

    /**
     * Default Constructor
     */
    public SnmpClient() {
    }

    /**
     * 2 Parameter Constructor
     * @param version
     * @param host
     */
    public SnmpClient(int version, String host) {
        // The version uses SNMP4J codes, where 0 is v1 and 1 is v2c, so the default of 1 already
        // means v2c.
        this.version = version;
        this.host = host;
    }

    /** 
     * Get a SNMP OID Value based on the OID and Community String
     * @return Object
     */
    public final Object getVariable(OID oid, String community) {
        
        // Blocks for up to the 3000 ms timeout; run it off the main thread, where Android rejects
        // network I/O.
        Variable obj = null;
        Snmp snmp = null;
        try {
            
            // Any transport other than "UDP", in any letter case, selects TCP.
            AbstractTransportMapping transportMapping = transport.equalsIgnoreCase("UDP") ? 
                                                        new DefaultUdpTransportMapping() : new DefaultTcpTransportMapping();

            // initialize community
            CommunityTarget target = new CommunityTarget();            
            target.setCommunity(new OctetString(community));
            
            // build the URI of the device           
            String targetUri = transport + ":" + this.host +"/" + this.port;
            // The address string reads like "UDP:<host>/161"; the prefix tells
            // GenericAddress.parse which address type to build.
            target.setAddress(GenericAddress.parse(targetUri));
            
            // build the SNMP PDU, to hold the response
            target.setVersion(this.version);
            target.setTimeout(this.timeout);
            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            pdu.addOID(new VariableBinding(oid));
            pdu.setNonRepeaters(0);
            
            // A new transport and session are built on every call; between calls the instance
            // keeps only configuration.
            snmp = new Snmp(transportMapping);
            snmp.listen();
            
            // request the data
            ResponseEvent responseEvent = snmp.send(pdu, target);
            
            // get the PDU response and the VBs
            PDU responsePdu = responseEvent.getResponse();
            // On timeout the response is null, so this throws; the catch below turns that into a
            // null result, and the finally block closes the session.
            Vector<? extends VariableBinding> vbs = responsePdu.getVariableBindings();
            
            // get the OID response
            obj = vbs.size() > 0 ? vbs.get(0).getVariable() : null;

        } catch (Exception e) {
            logger.warn(e.getMessage());
        } finally {
            // close connection
            close(snmp);
        }
        
        return obj;
    }

    /** 
     * Get a SNMP OID Value based on the OID and Community String
     * @return List
     */
    public final List getBulkVariables(List oids, String community) {
        
        // Create Return List
        List list = new ArrayList();
        Snmp snmp = null;
        
        try {
            
            // Create transport
            AbstractTransportMapping transportMapping = transport.equalsIgnoreCase("UDP") ?
                    new DefaultUdpTransportMapping() : new DefaultTcpTransportMapping();

            // initialize community
            CommunityTarget target = new CommunityTarget();
            target.setCommunity(new OctetString(community));

            // build the URI of the device
            String targetUri = transport + ":" + host + "/" + port;
            target.setAddress(GenericAddress.parse(targetUri));
            target.setVersion(version);
            target.setTimeout(this.timeout);

            // build the SNMP PDU, to hold the response
            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            List<VariableBinding> vbs = new ArrayList<VariableBinding>();
            // Every element must be an OID; anything else throws ClassCastException, and the catch
            // below then returns an empty list.
            for (Iterator iter = oids.iterator(); iter.hasNext(); ) {
                OID oid = (OID) iter.next();
                vbs.add(new VariableBinding(oid));
            }
            pdu.addAll(vbs.toArray(new VariableBinding[0]));
            pdu.setMaxRepetitions(10);
            pdu.setNonRepeaters(0);            
                    
            snmp = new Snmp(transportMapping);
            snmp.listen();

            // request the data
            ResponseEvent responseEvent = snmp.send(pdu, target);
            
            // get the PDU response and the VBs
            PDU responsePdu = responseEvent.getResponse();            
            Vector<? extends VariableBinding> resolvedVbs = responsePdu.getVariableBindings();
            
            // get the OID response
            if (resolvedVbs.size() > 0) {                        
                List<OID> oidList = new ArrayList<OID>();
                for (int index = 0; index < resolvedVbs.size(); index++) {
                    VariableBinding vb = resolvedVbs.get(index);
                    // Keeps the first binding for each OID in response order and drops later
                    // duplicates; contains() makes this quadratic.
                    if (!oidList.contains(vb.getOid())) {
                        oidList.add(vb.getOid());
                        list.add(resolvedVbs.get(index));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including a timeout, returns whatever was collected, usually an empty
            // list.
            logger.warn(e.getMessage());
        } finally {
            // close connection
            close(snmp);
        }
        
        return list;
    }
    
    
    /** 
     * Performs a walk on OID for returning all the sub OIDs String
     * @return List
     */
    public final List walk(OID oid, String community) {                
        
        // Return List
        List list = new ArrayList();
        
        // Create the Request
        PDU request = new PDU();
        request.add(new VariableBinding(oid));
        // GETNEXT from the root OID; each reply names the next OID, which becomes the following
        // request.
        request.setType(PDU.GETNEXT);
        
        // initialize community
        CommunityTarget target = new CommunityTarget();
        target.setCommunity(new OctetString(community));
        
        // build the URI of the device
        String targetUri = transport + ":" + this.host +"/" + this.port;
        target.setAddress(GenericAddress.parse(targetUri));
        
        // set the protocol version and timeout
        target.setVersion(this.version);   
        target.setTimeout(this.timeout);             
        
        Snmp snmp = null;
        try {
            
            TransportMapping transportMapping;
            if (transport.equalsIgnoreCase("UDP")) {
                transportMapping = new DefaultUdpTransportMapping();
            } else {
                transportMapping = new DefaultTcpTransportMapping();
            }

            snmp = new Snmp(transportMapping);
            // Must listen before sending, or responses are never received.
            transportMapping.listen();
            
            boolean finished = false;
            while (!finished) {                
                VariableBinding vb = null;
                
                // request the data
                ResponseEvent respEvnt = snmp.send(request, target);                
                
                // get the PDU response and the VBs
                PDU response = respEvnt.getResponse();
                if (response != null) {
                    // Only the first binding of each reply is used.
                    vb = response.get(0);
                }
               
                // check the finish conditions
                if (response == null) {
                    finished = true;
                    break;
                } else if (response.getErrorStatus() != 0) {
                    finished = true;
                    break;
                } else if (vb.getOid() == null) {
                    finished = true;
                    break;
                } else if (vb.getOid().size() < oid.size()) {
                    finished = true;
                    break;
                } else if (oid.leftMostCompare(oid.size(), vb.getOid()) != 0) {
                    finished = true;
                    break;
                } else if (Null.isExceptionSyntax(vb.getVariable().getSyntax())) {
                    finished = true;
                    break;
                } else if (vb.getOid().compareTo(oid) <= 0) {
                    finished = true;
                    break;
                }                
                
                // Add VariableBinding to response list.
                list.add(vb);                
                
                // Set up the variable binding for the next entry.
                request.setRequestID(new Integer32(0));
                // The reply's binding becomes the request, so the next GETNEXT starts after it.
                request.set(0, vb);
            }
        } catch (IOException ex) {
            // Only IOException is caught here; the bindings gathered before the failure are still
            // returned.
            ex.printStackTrace();            
        } finally {
            close(snmp);
        }

        // Return list 
        return list;
    }
    
    
    /** 
     * Get a SNMP OID String
     * @return VariableBinding
     */
    public final VariableBinding getBinding(OID oid, String community) {
               
        VariableBinding vb = null;
        Snmp snmp = null;
        try {            
            
            AbstractTransportMapping transportMapping = transport.equalsIgnoreCase("UDP") ? 
                                                        new DefaultUdpTransportMapping() : new DefaultTcpTransportMapping();
                        
            // Create target
            CommunityTarget target = new CommunityTarget();
            target.setCommunity(new OctetString(community));
            
            // build the URI of the device
            String targetUri = transport + ":" + this.host +"/" + this.port;
            target.setAddress(GenericAddress.parse(targetUri));            
            // With 3 retries at 3000 ms each, an unanswered request blocks for about 12 seconds
            // over four attempts; the other methods give up after 3 seconds.
            target.setRetries(3);
            target.setTimeout(this.timeout);
            target.setVersion(this.version);
            
            // build the SNMP PDU, to hold the response           
            PDU pdu = new PDU();
            // This is GETNEXT, so the returned binding is the first one after oid, not oid itself.
            pdu.setType(PDU.GETNEXT);
            pdu.add(new VariableBinding(oid));
            pdu.setNonRepeaters(0);
            
            // Create a SNMP connection
            snmp = new Snmp(transportMapping);
            snmp.listen();

            // request the data
            ResponseEvent responseEvent = snmp.send(pdu, target);
            
            // get the PDU response and the VBs; no response on timeout
            PDU responsePdu = responseEvent.getResponse();
            // No response means a timeout, and the result stays null.
            if (responsePdu != null) {
                Vector<? extends VariableBinding> vbs = responsePdu.getVariableBindings();
                
                // get the OID response
                vb = vbs.size() > 0 ? vbs.get(0) : null;
            }

        } catch (IOException e) {
            // Only IOException is caught; a null return also covers an empty or missing reply.
            e.printStackTrace();
        } finally {
            // close connection
            close(snmp);
        }
        return vb;
    }

    /**
     * Closes a session and its transport, if one was opened; a failure to close is only logged.
     */
    private void close(Snmp snmp) {
        if (snmp != null) {
            try {
                snmp.close();
            } catch (IOException e) {
                logger.warn(e.getMessage());
            }
        }
    }
}
