/*
 * Serves /customer/ paths on localhost:8080 from in-memory maps: randomCode draws a code per udid
 * and returns it as a PNG, regist checks and consumes that code, login compares stored hashes, and
 * any other path succeeds as thirdLogin.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which can't be had; in memory, on this machine.
 */
public class ApiServer {

  public static final Map<String, String> users = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
    server.createContext("/customer/", ApiServer::handle);
    server.start();
  }

  static void handle(HttpExchange exchange) throws IOException {
    Map<String, String> q = new HashMap<>();
    for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
      String[] kv = pair.split("=", 2);
      q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
    }
    String name = q.get("userName"), pass = q.get("userPass"), ret;
    exchange.sendResponseHeaders(200, 0);
    switch (exchange.getRequestURI().getPath()) {
      case "/customer/randomCode":
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        codes.put(q.get("udid"), code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setFont(g.getFont().deriveFont(24f));
        g.drawString(code, 20, 30);
        ImageIO.write(image, "png", exchange.getResponseBody());
        exchange.close();
        return;
      case "/customer/regist":
        ret = !q.get("randomCode").equals(codes.remove(q.get("udid"))) ? "101,\"msg\":\"验证码错误\""
            : users.putIfAbsent(name, pass) != null ? "102,\"msg\":\"用户名已被注册\"" : success(name);
        break;
      case "/customer/login":
        ret = pass.equals(users.get(name)) ? success(name) : "103,\"msg\":\"用户名或密码错误\"";
        break;
      default: // thirdLogin
        ret = success(q.get("uid"));
    }
    exchange.getResponseBody().write(("{\"results\":{\"ret\":" + ret + "}}").getBytes("UTF-8"));
    exchange.close();
  }

  static String success(String name) {
    return "100,\"body\":{\"token\":\"" + UUID.randomUUID() + "\",\"customerId\":\"" + Math.abs(name.hashCode())
        + "\",\"customerName\":\"" + name.replace("\"", "\\\"") + "\"}";
  }
}
