#!/usr/bin/env python3
# Stand-in for the app's content server, on 127.0.0.1:8765: answers with the JSON lists of
# data.json (channels, ads, a page of a channel's products) and serves the images in img/.
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
PAGE_SIZE = 4


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        image = os.path.join(HERE, 'img', os.path.basename(url.path))
        if url.path in ('/channels', '/ads'):
            self.answer(DATA[url.path[1:]])
        elif url.path == '/products':
            page = int(query.get('page', ['1'])[0])
            products = DATA['products'].get(query.get('id', [''])[0], [])
            self.answer(products[(page - 1) * PAGE_SIZE:page * PAGE_SIZE])
        elif url.path.startswith('/img/') and os.path.isfile(image):
            with open(image, 'rb') as f:
                self.send(f.read(), 'image/png')
        else:
            self.send_error(404)

    def answer(self, items):
        # Image addresses in data.json are relative to this server.
        body = json.dumps(items, ensure_ascii=False)
        self.send(body.replace('"img/', '"http://%s/img/' % self.headers['Host']).encode(), 'application/json')

    def send(self, body, kind):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


ThreadingHTTPServer(('127.0.0.1', 8765), Handler).serve_forever()
