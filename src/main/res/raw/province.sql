INSERT INTO province (id, provinceID, province, is_del) VALUES (1, '110000', '北京市', 0);
INSERT INTO province (id, provinceID, province, is_del) VALUES (2, '310000', '上海市', 0);
INSERT INTO province (id, provinceID, province, is_del) VALUES (3, '440000', '广东省', 0);
INSERT INTO province (id, provinceID, province, is_del) VALUES (4, '330000', '浙江省', 0);
