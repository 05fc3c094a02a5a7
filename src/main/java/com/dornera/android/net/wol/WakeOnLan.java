package com.dornera.android.net.wol;

import com.dornera.android.net.IpAddressValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility class for sending UDP packets for waking up PCs.
 * 
 */
public final class WakeOnLan
{
   /**
    * Private constructor, the class does not hold instance members.
    */
   private WakeOnLan()
   {
   }

   /**
    * Sends a wake on lan packet for the specified mac address.
    * 
    * @param macAddress
    *           The mac address of the target
    * @return true - if the WakeOnLan packet is successfully sent.
    */
   public static boolean wake(String macAddress)
   {
      boolean success = false;
      // A null or empty MAC returns false without sending anything.
      if (macAddress != null && macAddress.length() != 0)
      {
         try
         {
            int i = 0;
            // Separators are stripped, e.g. "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E", which is 6
            // bytes once decoded.
            macAddress = macAddress.replaceAll("[:-]", "");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // magic packet: 6 bytes of 0xff followed by the mac repeated 16 times
            while (i < 6)
            {
               bos.write(0xff);
               i++;
            }
            // Only IOException is caught, so odd-length or non-hex input throws its runtime
            // exception to the caller.
            byte[] mac = hexToBytes(macAddress);
            i = 0;
            while (i < 16)
            {
               bos.write(mac);
               i++;
            }
            bos.flush();
            // For a 6-byte MAC the packet is 6 + 16 * 6 = 102 bytes.
            byte[] packetBytes = bos.toByteArray();
            InetAddress address = IpAddressValidator.getBroadcastAddress();
            
            // Sent to UDP port 9 on the broadcast address so the target needs no IP configured.
            DatagramPacket packet = new DatagramPacket(packetBytes, packetBytes.length, address, 9);
            DatagramSocket socket = new DatagramSocket();
            try
            {
               socket.send(packet);
            }
            finally
            {
               socket.close();
            }
            // true only means the datagram was handed to the socket, not that the target woke.
            success = true;
         }
         catch (UnknownHostException e)
         {

         }
         catch (IOException e)
         {

         }
      }
      return success;
   }

   /**
    * Converts the specified hexadecimal string to its equivalent byte values.
    * 
    * @param macAddress
    *           MAC Address as a hexadecimal string
    * @return byte array of the mac address
    */
   private static byte[] hexToBytes(String macAddress)
   {
      // Two hex digits per byte; an odd trailing digit makes substring throw.
      byte[] array = new byte[macAddress.length() / 2];
      for (int i = 0, j = 0; i < macAddress.length(); i += 2, j++)
      {
         // Parsing gives 0..255 and the cast wraps, e.g. "ff" is 255 and becomes -1.
         array[j] = (byte) Integer.parseInt(macAddress.substring(i, i + 2), 16);
      }
      return array;
   }
}
